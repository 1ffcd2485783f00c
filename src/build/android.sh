#!/usr/bin/env bash
# Build step run by the pom (antrun): unpacks the AARs that Maven copied, puts their classes on the
# class path, links the manifest and all resources with Debian's aapt into the resource apk that
# Robolectric reads, and generates R for the AAR packages and for SingleCardView's R.
set -eu
cd "$(dirname "$0")/../.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
CUSTOM=com.selbefen.aapt
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"
res=(-S src/main/res)
pkgs=com.bytedance.sdk.dp.dpsdk_lite
for aar in "$T"/aar/*/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    case $aar in "$T"/aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 takes no <id name="..."/> in values files.
        find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" \
    -F "$T/app.ap_" -m -J "$T/generated-sources/aapt" --custom-package "$CUSTOM" --extra-packages "$pkgs" 2>&1
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$CUSTOM
PROPS
