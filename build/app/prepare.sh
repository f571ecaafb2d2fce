#!/usr/bin/env bash
# Before the app compiles: copies every file under src/main/java that left-out.txt does not name into
# target/src (hard links), the folder that the app compiles.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
root=$(cd "$app/../.." && pwd)
target=$app/target

# 1. Sources: src/main/java less left-out.txt (a path or glob a line, '#' starts a reason).
rm -rf "$target/src" && mkdir -p "$target/src"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "$root/left-out.txt" > "$target/left-out.patterns"
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') |
  python3 -c '
import fnmatch, sys
pats = [p.strip().removeprefix("src/main/java/") for p in open(sys.argv[1]) if p.strip()]
for f in sys.stdin:
    f = f.strip()
    if not any(fnmatch.fnmatchcase(f, p) for p in pats):
        print(f)
' "$target/left-out.patterns" > "$target/included.txt"
(cd "$root/src/main/java" && xargs -a "$target/included.txt" cp -l --parents -t "$target/src")
