#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files (classes onto target/classes, resources
# for aapt), then runs Debian's aapt over the app's and the AARs' resources: target/resources.ap_
# for Robolectric and the R classes in target/generated-sources/r.
set -e
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/generated-sources/r
RES="-S src/main/res"
PKGS=com.calnerix.beautymirror
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo "$f" -d $T/aar/$n
  if [ -f $T/aar/$n/classes.jar ]; then unzip -qo $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*'; fi
  for l in $T/aar/$n/libs/*.jar; do
    if [ -f "$l" ]; then unzip -qo "$l" -d $T/classes -x 'META-INF/*'; fi
  done
  v=$T/aar/$n/res/values/values.xml
  if [ -f $v ]; then sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' $v; fi
  if [ -d $T/aar/$n/res ]; then RES="$RES -S $T/aar/$n/res"; fi
  p=$(sed -n -E 's/.*package="([^"]*)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1)
  if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $RES $ASSETS \
  --extra-packages $PKGS -I "$FRAMEWORK_RES" -J $T/generated-sources/r -F $T/resources.ap_
