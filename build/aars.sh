#!/usr/bin/env bash
# Maven puts no AAR on a class path. This unpacks the AARs that maven-dependency-plugin copied
# (main scope into target/classes, test-only ones into target/aar-test-classes) and runs Debian's
# aapt once to make R (target/generated-sources/r) and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x"
res=()
pkgs=()
for aar in "$t"/aar/test/*.aar; do
  name=$(basename "$aar")
  d="$t/aar/x/${name%.aar}"
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  out="$t/classes"
  if [ ! -f "$t/aar/main/$name" ]; then
    out="$t/aar-test-classes"
  else
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
  fi
  mkdir -p "$out"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
done
mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
