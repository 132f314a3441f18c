#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to target/aars/{main,test}.
# Puts each AAR's classes.jar (and libs/*.jar) into target/classes (test AARs: target/test-classes),
# links app + AAR resources with aapt into target/resources.ap_ and compiles the R classes.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/r && mkdir -p $T/aar $T/r $T/classes $T/test-classes
RES=(-S src/main/res) PKGS=() A=()
[ -d src/main/assets ] && A=(-A src/main/assets)
for aar in $T/aars/main/*.aar $T/aars/test/*.aar; do
  d=$T/aar/$(basename "$aar" .aar); out=$T/classes
  case $aar in $T/aars/test/*) out=$T/test-classes;; esac
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  if [ $out = $T/classes ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${RES[@]}" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" "${A[@]}" -J $T/r -F $T/resources.ap_
javac -nowarn --release 8 -d $T/classes $(find $T/r -name R.java)
