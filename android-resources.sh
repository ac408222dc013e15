#!/usr/bin/env bash
# Run by Maven in target/ at generate-sources, with the project's folder as $1: unpacks the classes of
# each AAR that Maven copied to aar/ (the app's into classes, the tests' own into test-classes), makes
# R with Debian's aapt from the app's and the AARs' resources, and tells Robolectric where they are.
set -e
base=$1
mkdir -p classes test-classes/com/android/tools generated-sources/r exploded
res=''; packages=''
for aar in aar/main/*.aar aar/test/*.aar; do
  name=$(basename "$aar" .aar); dir=exploded/$name; out=classes
  case $aar in aar/test/*) [ -e "aar/main/$name.aar" ] && continue; out=test-classes;; esac
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  if [ "$out" = classes ]; then
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "${packages#:}" -F resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.obroren.android\n' \
  "$base/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
