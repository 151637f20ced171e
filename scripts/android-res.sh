#!/bin/bash
# Android build step, run by Maven (exec-maven-plugin, phase generate-sources) after
# maven-dependency-plugin has copied the AARs to target/aar/*.aar:
#  1. unpacks each AAR, puts its classes.jar (and libs/*.jar) into target/classes,
#  2. links the app's res/ and the AARs' res/ with aapt2 into target/resources.apk, keeping the
#     ids of the committed R classes (--stable-ids), and fails if a resource that the code uses
#     is missing or got another id,
#  3. writes the libraries' R classes (only their own symbols, from their R.txt) to
#     target/generated-sources/aapt; the committed app R classes are left alone,
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
# usage: android-res.sh BASEDIR PACKAGE R.java...   (R.java paths relative to BASEDIR)
set -euo pipefail
base=$1 pkg=$2; shift 2
cd "$base"
T=target A=target/aapt AAR=target/aar GEN=target/generated-sources/aapt
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml RES=src/main/res
command -v aapt2 >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need aapt2 and $FRAMEWORK: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

rm -rf "$A" "$GEN"; mkdir -p "$A/flat" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
overlays=() libs=()
for aar in "$AAR"/*.aar; do
  n=$(basename "$aar" .aar); d=$AAR/$n
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    aapt2 compile --dir "$d/res" -o "$A/flat/$n.zip"
    overlays+=(-R "$A/flat/$n.zip")
  fi
  if [ -s "$d/R.txt" ]; then   # library code refers to its own <package>.R
    libs+=("$(tr -d '\n' < "$d/AndroidManifest.xml" | sed -E 's/.*<manifest[^>]* package="([^"]+)".*/\1/') $d/R.txt")
  fi
done

"$(dirname "$0")/gen-ids.sh" stable "$pkg" "$@" > "$A/stable-ids.txt"
aapt2 compile --dir "$RES" -o "$A/app.zip"
aapt2 link -o "$T/resources.apk" -I "$FRAMEWORK" --manifest "$MANIFEST" --auto-add-overlay -A src/main/assets \
  "${overlays[@]}" -R "$A/app.zip" --stable-ids "$A/stable-ids.txt" --output-text-symbols "$A/R.txt" \
  2> >(grep -v "warn: generated id 'android:id/" >&2)

# every resource that the code uses (R.type.name in the sources, all attrs of the
# committed styleables) must now be in the table under the id the committed R classes give it
"$(dirname "$0")/gen-ids.sh" list "$pkg" "$@" > "$A/committed.txt"
{ find src/main/java stubs/lib -name "*.java" 2>/dev/null || true; } | grep -v '/R\.java$' |
  xargs cat | grep -oE '\bR\.(anim|attr|color|dimen|drawable|font|id|layout|mipmap|string|style|xml)\.[A-Za-z0-9_]+' |
  sed 's/^R\.//; s/\./ /' | sort -u > "$A/used.txt"
awk 'FILENAME ~ /R.txt$/ { if ($1 == "int") have[$2 " " $3 " " $4] = 1; next }
     FILENAME ~ /committed/ { id[$1 " " $2] = $3; if ($1 == "attr") need[$1 " " $2] = 1; next }
     { need[$1 " " $2] = 1 }
     END { for (k in need) if ((k in id) && !((k " " id[k]) in have)) {
             split(k, t, " "); print "missing in " res " or given another id: " t[1] "/" t[2] " (" id[k] ")"; bad = 1 }
           exit bad }' res="$RES" "$A/R.txt" "$A/committed.txt" "$A/used.txt" >&2

# library R classes: the library's own symbols (its R.txt) with the values of the final table
for lib in "${libs[@]}"; do
  lpkg=${lib%% *} ltxt=${lib#* }
  mkdir -p "$GEN/${lpkg//.//}"
  awk -v pkg="$lpkg" '
    NR == FNR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; arr[k] = ($1 == "int[]"); next }
    { k = $2 " " $3; if (!(k in val)) next
      if (seen[k]++) next; types[$2] = 1; field[$2] = field[$2] "\n    public static final " (arr[k] ? "int[] " : "int ") $3 " = " val[k] ";" }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (t in types) print "  public static final class " t " {" field[t] "\n  }"
      print "}"
    }' "$A/R.txt" "$ltxt" > "$GEN/${lpkg//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/$MANIFEST
android_custom_package=$pkg
EOF
