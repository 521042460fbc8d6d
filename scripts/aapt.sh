#!/bin/bash
# Android resource step of the Maven build (run by exec-maven-plugin in generate-sources):
# puts the AARs' classes on the classpath, makes the R classes and the resource table with aapt,
# and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-x"

# unpack an AAR into target/aar-x/<name> and its classes.jar (and libs/*.jar) into $2, once per AAR
# (nothing is deleted, so a second build running at the same time finds whole files)
unpack() {
  local aar=$1 dest=$2 x=$t/aar-x/$(basename "$1" .aar)
  [ "$x/.done" -nt "$aar" ] && return 0
  mkdir -p "$x"
  unzip -qo "$aar" -d "$x"
  for j in "$x/classes.jar" "$x"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
  touch "$x/.done"
}

res=() pkgs=()
for d in src/main/res stubs/res; do [ -d "$d" ] && res+=(-S "$d"); done
for aar in "$t"/aar/*.aar; do
  [ -f "$aar" ] || continue
  unpack "$aar" "$t/classes"
  x=$t/aar-x/$(basename "$aar" .aar)
  [ -d "$x/res" ] && res+=(-S "$x/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# AARs that only the tests use
for aar in "$t"/aar-test/*.aar; do
  [ -f "$aar" ] && [ ! -f "$t/aar/$(basename "$aar")" ] && unpack "$aar" "$t/test-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=ru.welbero.numolegen
P
