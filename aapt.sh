#!/bin/bash
# aapt.sh BASEDIR FRAMEWORK_RES: compiles app + library resources, writes R.java for every package and the resource apk
set -e
base="$1"; fw="$2"; t="$base/target"
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/classes"
for f in "$t"/aar-files/*.aar; do
  d="$t/aar/$(basename "$f" .aar)"; rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" ; done
done
args=(); pkgs=()
for d in "$t"/aar/*; do
  [ -d "$d/res" ] || continue
  for v in "$d"/res/layout*/*.xml; do [ -f "$v" ] && sed -i 's#"@id/#"@+id/#g' "$v"; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  case "$p" in android.support.*) continue;; esac
  rm -rf "$d"/res/*-v31
  for v in "$d"/res/values*/*.xml; do
    [ -f "$v" ] && sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g; /<macro /d' "$v"
  done
  args+=(-S "$d/res"); pkgs+=("$p")
done
pkgs+=(com.test.rommatch com.xm.ark com.xm.ark.support com.zensaza.toolwidgets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" "${args[@]}" \
  -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
P
