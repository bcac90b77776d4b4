#!/usr/bin/env bash
# Build step that Maven runs in generate-sources: puts the classes of the support library's AARs
# (and of the test AARs) on the class path, and makes R and resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
t=$PWD/target
res=() pkgs=()
unpack() { # $1 = folder of AARs, $2 = folder their classes go to
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$t/aar/$(basename "$a" .aar)
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$2" && jar xf "$j")
    done
    [ "$1" = "$t/aars/main" ] || continue
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack "$t/aars/main" "$t/classes"
unpack "$t/aars/test" "$t/test-classes"
mkdir -p "$t/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/aapt" -F "$t/resources.ap_" -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
