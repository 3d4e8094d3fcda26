#!/bin/sh
# Called by the pom (antrun) with every AAR dependency as an argument:
# unpack each AAR's classes into target/classes, then let Debian's aapt build
# R classes (app + every AAR package with resources) and the resources apk.
set -e
cd target
S= P=
for a; do
  d=aar/${a##*/}
  mkdir -p $d classes r
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] || continue
  # Debian's aapt 1 does not know the <id name=".."/> shorthand
  find $d/res -name '*.xml' -exec sed -i 's/<id /<item type="id" /' {} +
  S="$S -S $d/res" P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
aapt p -f -m --auto-add-overlay --custom-package com.norrirel.ninegame.modules.main --extra-packages ${P#:} \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -A ../src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F res.ap_
javac -nowarn -d classes $(find r -name '*.java')
