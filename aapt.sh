#!/bin/bash
# Unpacks the AARs, puts their classes on the classpath and compiles all resources with aapt into
# R classes and the resource apk that Robolectric reads.
set -e
t=target; mkdir -p $t/classes/com/android/tools $t/generated-sources/r
res=""; pkgs=""
for a in $t/aar/*.aar; do
  d=${a%.aar}
  if [ ! -d $d ]; then
    unzip -qo $a -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes -x 'META-INF/*'
    [ -d $d/res ] && grep -rlZ '<id name=' $d/res | xargs -0r sed -i 's/<id name=\("[^"]*"\)/<item type="id" name=\1/g'
  fi
  [ -d $d/res ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages ${pkgs#:}
cat > $t/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.leo.zenitsu.wallpaper
P
