#!/usr/bin/env bash
# The Android side of the Maven build (run by exec-maven-plugin at generate-sources):
#  - unzips the AARs that maven-dependency-plugin copied to target/aar/{main,test}: their classes go
#    to target/lib-classes (kotlinc's class path) and target/classes (javac, surefire), test AARs to
#    target/test-classes;
#  - links src/main/res with the AARs' res using Debian's aapt: R.java for com.lc.rbb and each
#    library package, and target/resources.ap_, which Robolectric reads through test_config.properties;
#  - makes the synthetic-views compiler plugin loadable (build/KaePlugin.java).
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
T=$top/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/lib-classes" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

res=() pkgs=(com.tencent.qcloud.tuikit.tuichat)
for aar in "$T"/aar/main/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/lib-classes"
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    # aapt1 (API 29) reads no aapt2-era forms: bare <id>, formats on android: attrs, forward @id, lStar.
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e '/<attr name="android:lStar"\/>/d' {} +
    find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
done
cp -r "$T/lib-classes/." "$T/classes/"
for aar in "$T"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar-x/test-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/test-classes"
done

assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lc.rbb
PROPS

K=$T/kae
[ -f "$K/kae-plugin.jar" ] || java -cp "$K/asm-9.7.jar:$K/asm-commons-9.7.jar" "$top/build/KaePlugin.java" \
  "$K/kotlin-android-extensions-1.9.22.jar" "$K/kae-plugin.jar"
