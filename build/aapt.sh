#!/usr/bin/env bash
# Android resources and AAR classes for a Maven build, without Gradle or the Android SDK.
# Called by exec-maven-plugin in generate-sources: build/aapt.sh <project dir> <target dir>,
# after maven-dependency-plugin copied every AAR dependency (any scope) to target/aars/*.aar.
#  - unzips each AAR to target/aar/<name>/ and its classes.jar (and libs/*.jar) into target/classes,
#    which puts them on the compile and the test class path
#  - rewrites aapt2-only syntax in the libraries' (and a copy of the app's) res/ so that aapt 1 takes it
#  - merges the AARs' assets and the app's assets into target/merged-assets
#  - runs Debian's aapt (v10) against Debian's API-29 framework-res.apk:
#      R.java for the app package and for every library package that has resources,
#      and target/resources.ap_ (binary manifest, resources.arsc, res/, assets/)
#  - writes target/test-classes/com/android/tools/test_config.properties for Robolectric
# Needs: apt-get install aapt android-framework-res unzip
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$2
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

# Up to date when nothing is newer than the last resources apk.
if [ -f "$OUT/resources.ap_" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$MANIFEST" \
      "$BASE/pom.xml" "${BASH_SOURCE[0]}" "$OUT/aars" -newer "$OUT/resources.ap_" -print -quit 2>/dev/null)" ]; then
  echo "aapt: up to date"; exit 0
fi

# aapt2-only syntax that aapt 1 rejects:
#  <id name="x"/> (lifecycle, savedstate)            -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/> in a styleable -> no format (constraintlayout: "already defined")
#  "@id/x" before the layout declares "@+id/x"       -> "@+id/x" (material: "No resource found")
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

rm -rf "$OUT/aar" "$OUT/app-res" "$OUT/merged-assets" "$OUT/generated-sources/r"
mkdir -p "$OUT/aar" "$OUT/merged-assets" "$OUT/generated-sources/r" "$OUT/classes" \
         "$OUT/test-classes/com/android/tools"

res_args=()
packages=()
for file in "$OUT"/aars/*.aar; do
  aar=$OUT/aar/$(basename "$file" .aar)
  unzip -qo "$file" -d "$aar"
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$OUT/classes"; fi
  done
  if [ -d "$aar/assets" ]; then cp -R "$aar/assets/." "$OUT/merged-assets/"; fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    fix_res "$aar/res"
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)")
  fi
done
if [ -d "$BASE/src/main/assets" ]; then cp -R "$BASE/src/main/assets/." "$OUT/merged-assets/"; fi
cp -R "$BASE/src/main/res" "$OUT/app-res"
fix_res "$OUT/app-res"

# The first -S wins: the app's res/ overrides the libraries'; --auto-add-overlay lets the later ones add.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK" \
  -S "$OUT/app-res" "${res_args[@]}" \
  -A "$OUT/merged-assets" \
  -J "$OUT/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$OUT/resources.ap_"

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -n1)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$app_package
EOF
echo "aapt: R for $app_package and ${#packages[@]} library packages; $OUT/resources.ap_"
