#!/usr/bin/env bash
# Links the app's resources with every library's (compiled by libs/unpack-aars.sh) against the
# framework's: resources.ap_ for Robolectric, and R.java for the app and each library package.
set -euo pipefail
root=$1 target=$2 libs=$3 framework=$4
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt2 compile --dir "$root/src/main/res" -o "$target/app-res.zip"
overlays=()
for zip in "$libs"/res-zips/*.zip; do overlays+=(-R "$zip"); done
aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  "${overlays[@]}" -R "$target/app-res.zip" --auto-add-overlay \
  --java "$target/generated-sources/r" --extra-packages "$(paste -sd: "$libs/r-packages.txt")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.quavavex.jremote
PROPS
