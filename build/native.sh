#!/usr/bin/env bash
# Builds the JNI library libBluetoothData.so (src/main/c) with the machine's gcc into target/native,
# where surefire, build/runtest.sh and the start find it through -Djava.library.path.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
mkdir -p "$base/target/native"
gcc -shared -fPIC -O2 -Wall -I "$jdk/include" -I "$jdk/include/linux" \
  -o "$base/target/native/libBluetoothData.so" "$base"/src/main/c/*.c
