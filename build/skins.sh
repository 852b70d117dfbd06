#!/usr/bin/env bash
# Builds each skin under src/skins/<Name>/ (AndroidManifest.xml + res/) with Debian's aapt into a
# resources-only package target/assets/<Name>.skin (merged with src/main/assets into the app's assets), which the app copies out of its assets and
# loads with cn.seldato.skin.manager.loader.SkinManager. Run it before the app's own aapt step.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$base/target/assets"
for d in "$base"/src/skins/*/; do
  name=$(basename "$d")
  aapt package -f -M "$d/AndroidManifest.xml" -S "$d/res" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$base/target/assets/$name.skin"
done
