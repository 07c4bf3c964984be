#!/usr/bin/env bash
# Compiles src/main/res + every unpacked AAR's res/ with Debian's aapt into
#   $T/generated-sources/r/**/R.java  (app package + each AAR package that has an R.txt)
#   $T/resources.ap_                  (binary manifest + resources.arsc + res/, loaded by Robolectric)
# Usage: tools/aapt.sh <build dir>   (run from the project folder; Maven calls it)
set -euo pipefail
T=${1:-target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "aapt.sh: needs 'apt-get install aapt android-framework-res'" >&2; exit 1; }
GEN=$T/generated-sources/r
rm -rf "$GEN" && mkdir -p "$GEN"
res=(-S src/main/res)          # app first: the first -S that has a resource wins
pkgs=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [[ " ${pkgs[*]-} " == *" $p "* ]] || pkgs+=("$p")
  fi
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FW" \
  "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$T/resources.ap_"
