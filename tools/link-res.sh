#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and links every resource with aapt2,
# writing R for the app and the AARs' packages, the resource package and Robolectric's test_config.properties.
# Usage: tools/link-res.sh <build directory>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$(mkdir -p "$1" && cd "$1" && pwd)
work="$out/res-link"
rm -rf "$work" && mkdir -p "$work/flat" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
packages=()
unpack() { # aar-dir, class destination
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$work/aar/$name"
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$out/aar" "$out/classes"
unpack "$out/aar-test" "$out/test-classes"
aapt2 compile --dir "$base/src/main/res" -o "$work/app.zip"
links=()
for z in "$work"/flat/*.zip; do links+=(-R "$z"); done
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest "$base/src/main/AndroidManifest.xml" \
  "${links[@]}" -R "$work/app.zip" --auto-add-overlay -A "$base/src/main/assets" \
  --java "$out/generated-sources/r" --extra-packages "$extra" -o "$work/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$work/resources.ap_
android_custom_package=com.valtavia.jmsx
PROPS
