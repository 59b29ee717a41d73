#!/bin/bash
# Prepares what the Maven build compiles, in the build folder given ($1, target by default):
#   build-src/        src/main/java less the files named in left-out.txt, stubs/, and the R classes
#   aar-res/          each AAR's res/, rewritten where Debian's aapt v1 cannot read it
#   resources.ap_     the compiled resources, assets and manifest that Robolectric loads
set -euo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:-target}")
src=$out/build-src
rm -rf "$src"; mkdir -p "$src"
cp -r src/main/java/. "$src"/
[ -d stubs ] && cp -r stubs/. "$src"/
# left-out.txt: one file a line, a path under src/main/java, then its reason
{ grep -vE '^\s*(#|$)' left-out.txt || true; } | awk '{print $1}' | while read -r f; do rm -f "$src/$f"; done
find "$src" -name '*.md' -delete

# the res/ of every AAR, and its package, which gets an R class too
res=$out/aar-res
packages=com.tormevex.base:com.lib.skin:com.base.utils:com.garlatia.tvhome.filemanager:app
overlays=()
for aar in "$out"/aar/*/*.aar; do
  d=$res/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    # lifecycle/savedstate write <id name=../>; constraintlayout redeclares android:translation*
    find "$d" -path '*/values*' -name '*.xml' -exec sed -i -E \
      's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' {} +
  fi
  [ -d "$d/res" ] || continue
  overlays+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  packages=$packages:$pkg
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${overlays[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" -J "$src" -F "$out/resources.ap_"
