#!/bin/sh
# Called by pom.xml with every AAR: unpacks their classes onto both class paths, and with Debian's
# aapt makes the R classes and the resources apk that Robolectric reads (test_config.properties).
set -e
t=target/aar
rm -rf $t
mkdir -p $t/gen target/classes
res= pkgs=
for a in "$@"; do
  d=$t/$(basename "$a" .aar)
  unzip -qqo "$a" -x 'jni/*' -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qqo $j -d target/classes; done
  [ ! -d $d/res ] || res="$res -S $d/res"
  # aapt of API 29 knows neither <id> tags nor android:lStar (API 31): a local attribute stands in.
  [ ! -f $d/res/values/values.xml ] || sed -i -e 's/<id name=/<item type="id" name=/' \
    -e 's/<attr name="android:lStar"/<attr format="float" name="android_lStar"/' $d/res/values/values.xml
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${pkgs#:} -J $t/gen -F $t/res.apk
javac -nowarn -d target/classes $(find $t/gen -name R.java)
