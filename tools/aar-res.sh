#!/bin/bash
# Run by maven-antrun in generate-sources, from the project dir, after dependency:copy-dependencies
# has copied every AAR (compile and test scope) to target/aars/<groupId>.<artifactId>.aar.
#  0. unpacks each AAR to target/aar/<groupId>.<artifactId>/;
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, so Kotlin, javac and surefire see them;
#  2. copies library res/ dirs, dropping what Debian's aapt (framework-res API 29) cannot link;
#  3. runs aapt once: R.java for the app package and every library package (--extra-packages),
#     plus target/resources.ap_ (binary resources + manifest) for Robolectric.
# Argument: path of org.robolectric:android-all (set by dependency:properties).
set -euo pipefail
T=target; A=$T/aar; OUT=$T/aar-res
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $OUT $T/tmp
for f in $T/aars/*.aar; do
  d=$A/$(basename $f .aar); rm -rf $d; mkdir -p $d
  # exit code 11 = some of the names are absent from this AAR (e.g. no libs/ or res/)
  unzip -qo $f classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt -d $d || [ $? -eq 11 ]
done

for j in $A/*/classes.jar $A/*/libs/*.jar; do
  [ -f "$j" ] || continue
  unzip -qo "$j" -d $T/classes
done
rm -rf $T/classes/module-info.class $T/classes/META-INF/versions $T/classes/META-INF/MANIFEST.MF

pkgs=(); sargs=()
for d in $A/*/; do
  n=$(basename $d)
  [ -s $d/R.txt ] || continue          # library has no R class
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    rm -rf $OUT/$n; cp -r $d/res $OUT/$n
    sargs+=(-S $OUT/$n)
  fi
done
python3 tools/filter-res.py $FW $OUT

rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-crunch \
  -M src/main/AndroidManifest.xml -I $FW \
  -S src/main/res "${sargs[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
python3 tools/fix-r.py $OUT/dropped-styleable-attrs.txt "$1" $T/generated-sources/r
echo "aapt: R for com.valsanor.adasdashcam + ${#pkgs[@]} library packages, ${#sargs[@]} library res dirs"
