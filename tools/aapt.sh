#!/usr/bin/env bash
# Makes R (target/generated-sources/r) and target/resources.ap_ with aapt from src/main/res,
# stubs/res and the res/ of each AAR that the build unpacked under target/aar.
# Usage: tools/aapt.sh [OUT]   (OUT defaults to target)
set -euo pipefail
cd "$(dirname "$0")/.."
out=${1:-target}
res=(-S src/main/res -S stubs/res)
pkgs=(com.wang.avi)
for d in target/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
