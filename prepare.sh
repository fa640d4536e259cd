#!/usr/bin/env bash
# Run by Maven (generate-sources) with java.home: puts the AARs' classes on the class paths, makes R and
# the resource package with aapt, and builds the native engine libNative.so with gcc.
set -e
jar=$1/bin/jar
t=$PWD/target
res=() packages=()
mkdir -p "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/native"
for aar in "$t"/aar/*.aar "$t"/test-aar/*.aar; do
  d=${aar%.aar}
  mkdir -p "$d" && (cd "$d" && "$jar" xf "$aar")
  case $aar in */test-aar/*) out=$t/test-aar-classes ;; *) out=$t/classes ;; esac
  [ -f "$d/classes.jar" ] && (cd "$out" && "$jar" xf "$d/classes.jar")
  case $aar in */test-aar/*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/MagneticSnake.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
gcc -shared -fPIC -O2 -I"$1/include" -I"$1/include/linux" -o "$t/native/libNative.so" src/main/cpp/*.c
