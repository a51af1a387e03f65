#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, puts their classes on the class
# path, and makes R and the resource table with Debian's aapt (shared/BUILD.md).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r $T/assets
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/assets $T/test-classes/com/android/tools
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
pkgs=()
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # androidx.cardview.R is part of the first commit
  [ -n "$p" ] && [ "$p" != androidx.cardview ] && pkgs+=("$p")
done
# AARs only the tests use (androidx.test): their classes go to the test class path
mkdir -p $T/test-classes
for a in $T/aar-test/*.aar; do
  [ -f "$T/aar/$(basename "$a")" ] && continue
  unzip -p "$a" classes.jar > $T/test-lib.jar && unzip -qo $T/test-lib.jar -d $T/test-classes -x 'META-INF/*'
done
rm -f $T/test-lib.jar
cp -r src/main/assets/. $T/assets/ 2>/dev/null || true
# ECharts for the chart page, from the served webjar
js=$(find ~/.m2/repository/org/webjars/npm/echarts -name 'echarts-*.jar' | head -1)
mkdir -p $T/assets/chart/src
unzip -p "$js" 'META-INF/resources/webjars/echarts/*/dist/echarts.min.js' > $T/assets/chart/src/echarts.min.js
# the XUI stand-ins read their attributes through com.xuexiang.xui.R
[ -d stubs/res ] && pkgs+=(com.xuexiang.xui)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A $T/assets \
  -I $FW --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralletor.kypd
P
