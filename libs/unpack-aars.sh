#!/usr/bin/env bash
# Unpacks every AAR in TARGET/aars: classes.jar and libs/*.jar into TARGET/classes, res/ compiled by
# aapt2 into TARGET/res-zips/NAME.zip, and the package of each library whose classes use its own R
# into TARGET/r-packages.txt (the app's link step generates those R classes).
set -euo pipefail
target=$1
cd "$target"
rm -rf unpacked res-zips
mkdir -p unpacked res-zips classes
: > r-packages.txt
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=unpacked/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d classes
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "res-zips/$name.zip"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$dir/R.txt" ] && [ -f "$dir/classes.jar" ] \
      && unzip -p "$dir/classes.jar" | grep -ac "${pkg//./\/}/R\\$" > /dev/null; then
    echo "$pkg" >> r-packages.txt
  fi
done
