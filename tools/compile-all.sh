#!/usr/bin/env bash
# Developer command: compiles every first-commit source (src/main/java) with stubs/ and the
# aapt-made R on the build's class path, and prints the compile errors grouped per file, then a
# count. Usage: tools/compile-all.sh [PATH-PREFIX ...] to show only the
# files under those prefixes (the count still covers all files).
set -euo pipefail
cd "$(dirname "$0")/.."
# The libraries are unpacked once (again when the pom changes); R is made afresh for each run in a
# folder of its own, so that several runs can go on at once.
if [ ! -f target/compile-all.cp ] || [ pom.xml -nt target/compile-all.cp ]; then
  mvn -q -B -Dstyle.color=never generate-sources dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile=target/compile-all.cp >&2
fi
cp="target/classes:$(cat target/compile-all.cp)"
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
bash tools/aapt.sh "$tmp" >&2
find src/main/java -name '*.java' | sort > "$tmp/all"
find stubs/java "$tmp/generated-sources/r" -name '*.java' > "$tmp/extra"

compile() { # $1: file list; prints javac's output
  javac -nowarn -encoding UTF-8 --release 17 -proc:none -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW \
    -cp "$cp" -d "$tmp/out" @"$1" @"$tmp/extra" 2>&1 || true
}

compile "$tmp/all" > "$tmp/log"
awk -v filters="$*" '
  BEGIN { n = split(filters, f, " ") }
  /^src\/main\/java\/[^:]+\.java:[0-9]+: error/ { split($0, p, ":"); cur = p[1]; count[cur]++; total++ }
  /^(stubs|target)\/[^:]+\.java:[0-9]+: error/ { cur = "other"; total++ }
  { if (cur != "") text[cur] = text[cur] $0 "\n" }
  END {
    for (file in text) {
      show = (n == 0)
      for (i = 1; i <= n; i++) if (index(file, "src/main/java/" f[i]) == 1 || index(file, f[i]) == 1) show = 1
      if (show) printf "=== %s (%d errors)\n%s", file, count[file], text[file]
    }
    files = 0; for (file in count) files++
    printf "%d errors in %d first-commit files\n", total, files
  }' "$tmp/log"
