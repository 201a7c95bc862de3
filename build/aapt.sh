#!/usr/bin/env bash
# Compile the app's resources with aapt (v1, Debian package `aapt`) against the API-29
# framework (Debian package `android-framework-res`), overlaid with every AAR's res/:
# writes R.java for the app package and for each library package that has resources
# (--extra-packages, same ids), the binary resource APK (.ap_) Robolectric loads, and
# <dir of .ap_>/AndroidManifest.xml: the app's manifest with <uses-sdk> added (as Gradle's
# merged manifest has it; Robolectric takes targetSdkVersion from that text manifest).
#   aapt.sh <aar-list> <work-dir> <manifest> <res-dir> <assets-dir> <gen-dir> <out.ap_> <min-sdk> <target-sdk>
# <aar-list>: the file written by `dependency:build-classpath` with includeTypes=aar, in
# precedence order (users before what they use). The app's res/ comes first and wins.
set -euo pipefail
trap 'echo "aapt.sh: failed at line $LINENO: $BASH_COMMAND" >&2' ERR
list=$1 work=$2 manifest=$3 res=$4 assets=$5 gen=$6 apk=$7 minsdk=$8 targetsdk=$9
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$framework" ] || {
  echo "aapt.sh: needs aapt and $framework: apt-get install aapt android-framework-res" >&2; exit 1; }

# AARs are built with aapt2, which accepts a few things aapt (v1) rejects. Rewrite them:
#  - <id name="x"/>                          -> <item type="id" name="x"/>
#  - <attr name="android:x" format="y"/> in a declare-styleable (a use, not a definition,
#    of a framework attribute; aapt2 ignores the format, aapt says "already defined")
#                                            -> <attr name="android:x"/>
aapt2_to_aapt1() {
  [ -d "$1" ] || return 0
  { grep -rlE '<id name=|<attr (format="[^"]*" )?name="android:' "$1" --include='*.xml' || true; } \
    | xargs -r sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
}

# Up to date? (same AARs, nothing in manifest/res/assets/this script newer than the .ap_)
if [ -f "$apk" ] && [ -d "$gen" ] && cmp -s "$list" "$work/aars.txt" && [ -z "$(find "$manifest" "$res" \
     "${BASH_SOURCE[0]}" $( [ -d "$assets" ] && echo "$assets") -newer "$apk" -print -quit)" ]; then
  echo "aapt.sh: $apk is up to date"; exit 0
fi

rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$(dirname "$apk")"
app_pkg=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
merged="$(dirname "$apk")/AndroidManifest.xml"
if grep -q '<uses-sdk' "$manifest"; then cp "$manifest" "$merged"; else
  sed "0,/<application/s##<uses-sdk android:minSdkVersion=\"$minsdk\" android:targetSdkVersion=\"$targetsdk\" />\n    <application#" \
    "$manifest" > "$merged"
fi

# The app's res/, copied: aapt (v1) rejects a forward reference "@id/x" (an id first
# declared further down, usual in ConstraintLayout layouts); "@+id/x" means the same.
cp -r "$res" "$work/app-res"
{ grep -rl '="@id/' "$work/app-res" --include='*.xml' --exclude-dir='values*' || true; } \
  | xargs -r sed -i 's#="@id/#="@+id/#g'
sdirs=(-S "$work/app-res") pkgs=()
n=0
for aar in $(tr ':' ' ' < "$list"); do
  n=$((n+1)); d="$work/$(printf '%03d' $n)-$(basename "$aar" .aar)"
  mkdir -p "$d"
  want=$(unzip -Z1 "$aar" | grep -E '^(res/.*[^/]|AndroidManifest\.xml|R\.txt)$' || true)
  [ -n "$want" ] || continue
  echo "$want" > "$d.entries"
  unzip -qq -o "$aar" -d "$d" $(grep -E '^(AndroidManifest\.xml|R\.txt)$' "$d.entries" || true) \
    $(grep -q '^res/' "$d.entries" && echo 'res/*')
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  aapt2_to_aapt1 "$d/res"
  if [ -d "$d/res" ]; then sdirs+=(-S "$d/res"); fi
  # a library needs its own R class if it has resources (or, via R.txt, uses any)
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    case " ${pkgs[*]-} " in *" $pkg "*) ;; *) [ "$pkg" = "$app_pkg" ] || pkgs+=("$pkg");; esac
  fi
done

extra=$(IFS=:; echo "${pkgs[*]-}")
aargs=(package -f -m --auto-add-overlay --no-version-vectors
       -M "$merged" "${sdirs[@]}" -I "$framework" -J "$gen" -F "$apk"
       --min-sdk-version "$minsdk" --target-sdk-version "$targetsdk")
[ -n "$extra" ] && aargs+=(--extra-packages "$extra")
[ -d "$assets" ] && aargs+=(-A "$assets")
echo "${aargs[*]}" > "$work/aapt-command.txt"
aapt "${aargs[@]}"
cp "$list" "$work/aars.txt"
