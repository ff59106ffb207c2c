#!/usr/bin/env bash
# Unpacks each AAR in FROM into TO/<name>/ and extracts its classes (classes.jar and libs/*.jar)
# into CLASSES. Usage: tools/unpack-aars.sh FROM TO CLASSES
set -euo pipefail
from=$1 to=$2 classes=$3
mkdir -p "$to" "$classes"
classes=$(cd "$classes" && pwd)
from=$(cd "$from" && pwd) to=$(cd "$to" && pwd)
for f in "$from"/*.aar; do
  d="$to/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$classes" && jar xf "$j"); fi
  done
done
