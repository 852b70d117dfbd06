#!/usr/bin/env bash
# Developer aid: compiles the given source folders/files (main and test) alone with javac, and runs the
# given JUnit test classes (Robolectric works too). Usage: build/runtest.sh "dir1 dir2 ..." TestClass...
set -uo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
[ -f "$t/cp-test.txt" ] || (cd "$base" && mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$t/cp-test.txt" >/dev/null)
out=$(mktemp -d)
# the pom's <exclude> patterns (a/b/*.java or a/b/C.java) are left out, as in the Maven build
ex=$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|\1|p' "$base/pom.xml" | sed 's|\.|\\.|g; s|\*|[^/]*|g' | paste -sd'|')
find $1 "$t/generated-sources/r" -name '*.java' | { if [ -n "$ex" ]; then grep -Ev "/($ex)\$"; else cat; fi; } > "$out/files"
cp="$t/test-classes:$t/classes:$(cat "$t/cp-test.txt")"
javac -nowarn -encoding UTF-8 -proc:none -d "$out/classes" -cp "$cp" @"$out/files" || { rm -rf "$out"; exit 1; }
shift
java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path="$t/native" -cp "$out/classes:$cp" org.junit.runner.JUnitCore "$@"
rc=$?; rm -rf "$out"; exit $rc
