#!/usr/bin/env bash
# Developer aid: compiles every source (src/main/java, stubs, generated R) with javac, ignoring the pom's
# excludes, and prints the errors. Run `mvn -q generate-sources` once first. Usage: build/check.sh [out-file]
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
[ -f "$t/cp.txt" ] || (cd "$base" && mvn -q -B dependency:build-classpath -Dmdep.outputFile="$t/cp.txt" >/dev/null)
out=$(mktemp -d)
find "$base/src/main/java" "$base/stubs" "$t/generated-sources/r" -name '*.java' > "$out/files"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$out/classes" \
  -cp "$t/classes:$(cat "$t/cp.txt")" @"$out/files" > "${1:-/dev/stdout}" 2>&1
rc=$?
rm -rf "$out"
exit $rc
