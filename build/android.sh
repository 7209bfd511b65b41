#!/bin/bash
# Run by Maven (generate-sources) from the project root: android.sh <out> <classes> <test-classes> <asm classpath>.
# Unpacks the AARs in <out>/aar (classes into <classes>; colorpicker's rewritten to androidx), links the app's and
# the libraries' resources with aapt into <out>/res.apk and R.java into <out>/gen, and points Robolectric at them.
set -euo pipefail
out=$1 classes=$2 tests=$3 asm=$4
rm -rf "$out/lib" "$out/gen"; mkdir -p "$out/gen" "$out/lib" "$classes" "$tests/com/android/tools" src/main/assets
res=() pkgs=()
for aar in "$out"/aar/*.aar; do
  d=$out/lib/$(basename "$aar" .aar); unzip -qo "$aar" -d "$d"
  case $d in */colorpicker-*) java -cp "$asm" build/Jetify.java "$d/classes.jar" "$classes";;
    *) unzip -qqo "$d/classes.jar" -d "$classes";; esac
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|' {} +; res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets -J "$out/gen" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/res.apk"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.camera.sweetbeautycameraphotoeditor\n' \
  "$PWD/src/main/AndroidManifest.xml" "$out/res.apk" > "$tests/com/android/tools/test_config.properties"
