#!/usr/bin/env bash
# Unpacks every AAR in $1/aars: its classes (classes.jar and libs/*.jar) into $1/classes, so that this
# module's output carries them to the app's class paths; its res folder into $1/aar-res/<name>, with the
# fix-ups that Debian's aapt 1 needs; "<name> <package>" a line into $1/aar-packages.txt.
set -euo pipefail
target=$1
cd "$target"
rm -rf aar-res aar-tmp && mkdir -p classes aar-res aar-tmp
: > aar-packages.txt
for aar in aars/*.aar; do
  name=$(basename "$aar" .aar)
  tmp=aar-tmp/$name
  mkdir -p "$tmp" && unzip -qo "$aar" -d "$tmp"
  # META-INF stays out, but for the *.kotlin_module files: without them Kotlin finds no top-level
  # functions (the -ktx extensions) in the unpacked classes.
  for jar in "$tmp/classes.jar" "$tmp"/libs/*.jar; do
    if [ -f "$jar" ]; then
      unzip -qo "$jar" -d classes -x 'META-INF/*' || [ $? = 11 ]
      unzip -qo "$jar" 'META-INF/*.kotlin_module' -d classes || [ $? = 11 ]
    fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1)
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    mv "$tmp/res" "aar-res/$name"
  fi
  echo "$name $pkg" >> aar-packages.txt
done
rm -rf aar-tmp
python3 - classes/io/card <<'PY'
# card.io's classes are version 51 (Java 7) without the stack map frames that version needs (dex never
# reads them), so the JVM refuses to load them; as version 50 the JVM verifies them by type inference.
import os, sys
for root, _, files in os.walk(sys.argv[1]):
    for f in files:
        path = os.path.join(root, f)
        d = bytearray(open(path, 'rb').read())
        if f.endswith('.class') and d[6:8] == b'\x00\x33' and b'StackMapTable' not in d:
            d[7] = 50
            open(path, 'wb').write(d)
PY
python3 - aar-res <<'PY'
# aapt 1 (API 29) fix-ups: <id> tags as <item type="id">, no format on android: attrs redeclared in a
# styleable, forward @id/ references as @+id/, no resource folders for API 30 and up.
import os, re, shutil, sys
for lib in os.listdir(sys.argv[1]):
    base = os.path.join(sys.argv[1], lib)
    for folder in os.listdir(base):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(os.path.join(base, folder)); continue
        for f in os.listdir(os.path.join(base, folder)):
            if not f.endswith('.xml'): continue
            path = os.path.join(base, folder, f)
            s = open(path, encoding='utf-8').read()
            t = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
            t = re.sub(r'<id name="([^"]*)">\s*</id>', r'<item type="id" name="\1"/>', t)
            t = re.sub(r'(<attr name="android:[^"]*")\s+format="[^"]*"', r'\1', t)
            t = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', t)
            if not folder.startswith('values'):
                t = re.sub(r'"@id/', '"@+id/', t)
            if t != s:
                open(path, 'w', encoding='utf-8').write(t)
PY
