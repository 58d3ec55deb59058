#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied into
# target/aars onto the class paths, compiles the app's and the libraries' resources with aapt v1
# into R classes and target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
FRAMEWORK=$1
T=$PWD/target
rm -rf "$T/aar" "$T/gen" "$T/generated-sources/r-app" "$T/generated-sources/r-libs"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/gen" "$T/assets" \
  "$T/generated-sources/r-app/com/calnevia/emergencycontact" "$T/generated-sources/r-libs"

res=()
packages=()
for aar in "$T"/aars/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -qo "$aar" -d "$dir"
  out=$T/test-classes
  [ -f "$T/aars/main/$name.aar" ] && out=$T/classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x META-INF/MANIFEST.MF module-info.class 'META-INF/versions/*'
  done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$dir/res" ]; then
    # What aapt v1 rejects: <id name=".."/>, a format on a redeclared android: attr, and
    # forward @id/ references in layouts.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -nE 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay -0 arsc -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res[@]}" -J "$T/gen" --extra-packages "$extra" -F "$T/resources.ap_"

# kotlinc sees only the app's R; javac compiles them all.
mv "$T/gen/com/calnevia/emergencycontact/R.java" "$T/generated-sources/r-app/com/calnevia/emergencycontact/"
cp -r "$T/gen/." "$T/generated-sources/r-libs/"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.calnevia.emergencycontact
PROPS
