#!/bin/bash
# Run by Maven (generate-sources): puts the unpacked AARs' classes where javac and surefire
# see them, runs Debian's aapt to make R and the resource table, and writes the file through
# which Robolectric finds the app's manifest, resources and assets.
set -e
BUILD="$1"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$BUILD/classes" "$BUILD/generated-sources/r" "$BUILD/test-classes/com/android/tools"
RES_ARGS=(-S "$ROOT/res")
for file in "$BUILD"/aar-files/*.aar; do
    name="$(basename "$file" .aar)"
    if [ ! -d "$BUILD/aar/$name" ] || [ "$file" -nt "$BUILD/aar/$name" ]; then
        rm -rf "$BUILD/aar/$name" && mkdir -p "$BUILD/aar/$name" && unzip -qo "$file" -d "$BUILD/aar/$name"
    fi
done
for aar in "$BUILD"/aar/*/; do
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && unzip -qqo "$jar" -d "$BUILD/classes"
    done
    [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && RES_ARGS+=(-S "${aar%/}/res")
done

ASSET_ARGS=()
[ -d "$ROOT/assets" ] && ASSET_ARGS=(-A "$ROOT/assets")
aapt package -f -m --auto-add-overlay -M "$ROOT/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -I "$FRAMEWORK" -J "$BUILD/generated-sources/r" -F "$BUILD/resources.ap_" \
    --extra-packages android.support.v7.appcompat:android.support.constraint:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.compat

cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/AndroidManifest.xml
android_merged_assets=$ROOT/assets
android_resource_apk=$BUILD/resources.ap_
android_custom_package=com.km.otc
PROPS
