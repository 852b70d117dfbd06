#!/usr/bin/env bash
# Android resource pipeline for the Maven build (called by exec-maven-plugin in generate-sources):
# unpacks each AAR's classes into target/classes, runs Debian's aapt over the app's res and the AARs' res
# into R.java files and a resources package, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
gen="$t/generated-sources/r"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$gen"
while IFS= read -r aar; do
  d="$t/aars/${aar#$t/aar-files/}"; d="${d%.aar}"
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$aar" -d "$d"; }
done < <(find "$t/aar-files" -name '*.aar' | sort)
res_args=()
pkgs=()
while IFS= read -r man; do
  d=$(dirname "$man")
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.classes-done" ]; then
    (cd "$t/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*') && touch "$d/.classes-done"
  fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$t/classes" && unzip -qo "$j" -x 'META-INF/*'); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$man" | head -1)")
  fi
done < <(find "$t/aars" -name AndroidManifest.xml | sort)
[ -f "$base/build/native.sh" ] && bash "$base/build/native.sh"
rm -rf "$t/assets"; mkdir -p "$t/assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$t/assets/"
bash "$base/build/skins.sh"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$t/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$t/resources.ap_" ${extra:+--extra-packages "$extra"}
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.zaldevio.global
PROPS
