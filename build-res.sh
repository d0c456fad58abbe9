#!/usr/bin/env bash
# Usage: build-res.sh MAVEN_LOCAL_REPO
# Compiles the app's resources with Debian's aapt (v1) against the AARs that
# maven-dependency-plugin copied into target/aars, generates R for the app and
# for every library package, compiles those R classes and unpacks each AAR's
# classes.jar into target/classes, and puts OpenCV's native library for this machine in
# target/natives. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/gen
mkdir -p $T/aar $T/gen $T/classes
res=() pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/gen -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
javac -nowarn -d $T/classes $(find $T/gen -name R.java)
# OpenCV's desktop native library for this machine, under the name MeasureActivity loads
case "$(uname -m)" in aarch64|arm64) arch=ARMv8 ;; *) arch=x86_64 ;; esac
mkdir -p $T/natives
unzip -qo -j "$1/org/openpnp/opencv/4.9.0-0/opencv-4.9.0-0.jar" \
  "nu/pattern/opencv/linux/$arch/libopencv_java490.so" -d $T/natives
mv -f $T/natives/libopencv_java490.so $T/natives/libopencv_java4.so
