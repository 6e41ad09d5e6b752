#!/usr/bin/env bash
# Run by Maven in generate-sources: the steps Maven has no plugin for.
# 1. target/src and target/stubs: src/main/java and stubs/ less the files the README lists as out of the build.
# 2. The aars' classes.jar (and libs/*.jar) unpacked into target/classes, so that they are on every classpath.
# 3. R.java and target/resources.ap_ from src/main/res and the aars' res, made by Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target

rm -rf "$T/src" "$T/stubs"; mkdir -p "$T/src" "$T/stubs"; cp -r src/main/java/. "$T/src/"; cp -r stubs/. "$T/stubs/"
sed -n '/<!-- out-of-build:start -->/,/<!-- out-of-build:end -->/p' README.md | grep -o '^- `[^`]*`' | sed 's/^- `//; s/`$//' |
  while read -r f; do case "$f" in stubs/*) rm -f "$T/$f" ;; *) rm -f "$T/src/$f" ;; esac; done || true

stamp="$T/aar/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$T/aars" -name '*.aar' -newer "$stamp")" ] || [ ! -d "$T/classes" ]; then
  rm -rf "$T/aar" "$T/libres"; mkdir -p "$T/aar" "$T/classes" "$T/libres"
  for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar); d="$T/aar/$n"
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    # aapt of Android 10 knows no attributes newer than its framework and no <id> items in values: a filtered copy
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" "$T/libres/$n"
      rm -rf "$T/libres/$n"/*-v3[0-9]   # folders for APIs newer than aapt's framework
      # material's <macro>s are aapt2's: put each macro's value where it is used
      grep -ho '<macro name="[^"]*">[^<]*</macro>' "$d/res/values/values.xml" 2>/dev/null |
        sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s~@macro/\1([^a-z0-9_]|$)~\2\\1~g#' > "$T/libres/$n.sed" || true
      [ -s "$T/libres/$n.sed" ] && find "$T/libres/$n" -name '*.xml' -exec sed -i -E -f "$T/libres/$n.sed" {} +
      find "$T/libres/$n" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      find "$T/libres/$n" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e '/<(attr|item|public) name="android:(lStar|[a-zA-Z]+Compat)"/d' -e '/<macro /d' \
        -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#' {} +
    fi
  done
  touch "$stamp"
fi

res=(); pkgs=()
for d in "$T"/libres/*/; do
  n=$(basename "$d")
  p=$(grep -o 'package="[^"]*"' "$T/aar/$n/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  res+=(-S "$d"); [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# androidx.core reads ColorStateListItem_android_lStar, an attribute newer than aapt's framework: it is read from the
# library's own lStar attribute of the same item
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^( *)public static final int ColorStateListItem_lStar = ([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +
