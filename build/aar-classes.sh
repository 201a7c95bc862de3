#!/usr/bin/env bash
# Merge the classes of AARs into a class directory.
#   aar-classes.sh <aar-list> <work-dir> <classes-dir>
# <aar-list>: the file written by `dependency:build-classpath` with includeTypes=aar
# (paths separated by ':'). Each AAR's classes.jar and libs/*.jar are unzipped into
# <classes-dir>; jar manifests, signatures and module-info are dropped. Needs `unzip`.
set -euo pipefail
trap 'echo "aar-classes.sh: failed at line $LINENO: $BASH_COMMAND" >&2' ERR
list=$1 work=$2 out=$3
rm -rf "$work"; mkdir -p "$work" "$out"
: > "$work/entries.txt"
n=0
for aar in $(tr ':' ' ' < "$list"); do
  n=$((n+1)); d="$work/$(printf '%03d' $n)-$(basename "$aar" .aar)"
  mkdir -p "$d"
  jars=$(unzip -Z1 "$aar" | grep -E '^(classes\.jar|libs/[^/]+\.jar)$' || true)
  [ -n "$jars" ] || continue
  unzip -qq -o "$aar" $jars -d "$d"
  for j in $jars; do
    unzip -Z1 "$d/$j" | grep -v '/$' | grep -vE '^META-INF/(MANIFEST\.MF|[^/]+\.(SF|RSA|DSA|EC))$' \
      | sed "s|^|$(basename "$d") |" >> "$work/entries.txt" || true
    unzip -qq -o "$d/$j" -d "$out"
  done
done
rm -f "$out"/META-INF/MANIFEST.MF "$out"/META-INF/*.SF "$out"/META-INF/*.RSA "$out"/META-INF/*.DSA \
      "$out"/module-info.class
# A file in two AARs means two libraries overlap (e.g. play core + play review): the last wins.
dups=$(cut -d' ' -f2 "$work/entries.txt" | sort | uniq -d)
if [ -n "$dups" ]; then
  echo "WARNING: $(echo "$dups" | wc -l) file(s) come from more than one AAR (the last one wins), e.g.:" >&2
  for f in $(echo "$dups" | head -5); do grep -F " $f" "$work/entries.txt" | sed 's/^/  /' >&2; done
fi
