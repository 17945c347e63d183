#!/usr/bin/env bash
# The Android part of the Maven build, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin (build-classpath, includeTypes=aar) has written the paths of every
# AAR of the dependency tree (all scopes, transitive; in the local repository) to target/aar.list.
#
#  1. unzips each AAR into target/aar/<groupId>.<artifactId>-<version>/ and rewrites three
#     aapt2-only spellings in its res/ to their aapt v1 equivalents (AAR_NORMALIZE=0: don't);
#  2. puts the classes of every AAR (classes.jar, libs/*.jar) into target/classes, which
#     kotlinc, javac and surefire all have on their class paths;
#  3. merges the <application> entries of the AARs' manifests (services, providers, meta-data)
#     into a copy of the app's manifest, target/merged/AndroidManifest.xml (ManifestMerge.java);
#  4. links, with aapt v1 against Debian's framework-res.apk (API 29), that manifest, the app's
#     src/main/res (first -S: it wins) and every AAR's res/ (overlays, --auto-add-overlay) into
#     target/resources.ap_, the resource APK that Robolectric loads, and writes the app's R.java
#     (constant ids) into target/generated-sources/r. No --no-crunch: with it aapt v1 leaves
#     9-patch PNGs uncompiled (no npTc chunk), and they would draw as plain bitmaps;
#  5. writes an R.java for each library package with the symbols of its R.txt and the same final
#     ids (LibraryR.java); R_MODE=extra-packages: let aapt write them (--extra-packages; every
#     resource in every R class: same ids, but ~100x more source for javac);
#  6. writes com/android/tools/test_config.properties into target/test-classes: where Robolectric
#     finds the manifest and the resource APK.
#
# usage: aar-link.sh BASEDIR BUILD_DIR AAPT FRAMEWORK_RES_APK LOCAL_REPOSITORY JAVA_HOME [R_MODE]
set -euo pipefail

BASEDIR=$(cd "$1" && pwd)
OUT=$2
AAPT=${3:-aapt}
FRAMEWORK=${4:-/usr/share/android-framework-res/framework-res.apk}
REPO=$(cd "${5:-$HOME/.m2/repository}" && pwd -P)
JAVA=${6:+$6/bin/}java
R_MODE=${7:-${R_MODE:-trimmed}}

AARDIR=$OUT/aar
CLASSES=$OUT/classes
TESTCLASSES=$OUT/test-classes
GEN=$OUT/generated-sources/r
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
MERGED=$OUT/merged/AndroidManifest.xml
APPRES=$BASEDIR/src/main/res
APK=$OUT/resources.ap_

command -v "$AAPT" >/dev/null || { echo "aar-link: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aar-link: $FRAMEWORK not found (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$GEN" "$OUT/r-symbols"
mkdir -p "$AARDIR" "$CLASSES" "$TESTCLASSES/com/android/tools" "$GEN" "$OUT/r-symbols" "$(dirname "$MERGED")"

# 1. unzip each AAR into a folder of its own (AndroidManifest.xml, classes.jar, res/, R.txt, libs/)
AARS=()
while IFS= read -r f; do
  [ -n "$f" ] || continue
  rel=$(cd "$(dirname "$f")" && pwd -P); rel=${rel#"$REPO"/}     # group/path/artifact/version
  ver=${rel##*/}; rel=${rel%/*}; art=${rel##*/}; grp=${rel%/*}; grp=${grp//\//.}
  d=$AARDIR/$grp.$art-$ver
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    # aapt2-only spellings that aapt v1 rejects, rewritten to their aapt v1 equivalents
    # (in this unpacked copy only, never in the local repository):
    #  - values: <id name="x"/>  ->  <item type="id" name="x"/>     (lifecycle 2.3+, savedstate 1.1+)
    #  - values: <attr format="float" name="android:alpha"/> in a declare-styleable -> no format
    #    (constraintlayout 2.x; aapt v1: 'Attribute "android:alpha" has already been defined')
    #  - layouts etc.: a forward reference "@id/x" -> "@+id/x"   (material 1.4; aapt v1 wants
    #    an id declared before it is used)
    if [ "${AAR_NORMALIZE:-1}" = 1 ] && [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      find "$d/res" ! -path '*/values*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.unpacked"
  fi
  AARS+=("$d")
done < <(tr ':' '\n' < "$OUT/aar.list" | sort)
# forget AARs of earlier builds that are no longer in the tree
for d in "$AARDIR"/*/; do
  [ -d "$d" ] || continue
  d=${d%/}; keep=0
  for a in "${AARS[@]}"; do [ "$a" = "$d" ] && keep=1 && break; done
  [ $keep = 1 ] || rm -rf "$d"
done

# 2. classes of each AAR into target/classes. META-INF/*.kotlin_module must stay (kotlinc needs
#    them for top-level functions); module-info.class must not (javac would see a module)
unjar() {
  unzip -qo "$1" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' -d "$CLASSES" \
    2> >(grep -v '^caution: excluded filename not matched' >&2)
}
app_pkg=$(tr '\n' ' ' < "$MANIFEST" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
res_args=()
lib_manifests=()
lib_r=()          # package=path/to/R.txt, for LibraryR.java
extra_pkgs=()     # packages whose R aapt writes itself
for d in "${AARS[@]}"; do
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j"; done
  lib_manifests+=("$d/AndroidManifest.xml")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] || continue
  if [ "$R_MODE" = extra-packages ]; then
    extra_pkgs+=("$pkg")
  elif [ -s "$d/R.txt" ]; then
    lib_r+=("$pkg=$d/R.txt")
  elif [ ! -f "$d/R.txt" ] && [ -d "$d/res" ]; then
    extra_pkgs+=("$pkg")          # an old AAR without R.txt: its R gets every symbol
  fi
done
extra=$(printf '%s\n' "${extra_pkgs[@]}" | grep . | sort -u | paste -sd: - || true)

# 3. the AARs' manifest entries merged into a copy of the app's manifest
"$JAVA" "$BASEDIR/src/build/ManifestMerge.java" "$MANIFEST" "$MERGED" "${lib_manifests[@]}"

# 4. link
app_res_args=(); [ -d "$APPRES" ] && app_res_args=(-S "$APPRES")
assets_args=(); [ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")
rm -f "$APK"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MERGED" \
  "${app_res_args[@]}" "${res_args[@]}" "${assets_args[@]}" \
  -I "$FRAMEWORK" \
  ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$OUT/r-symbols" \
  -J "$GEN" \
  -F "$APK"

# 5. the libraries' R classes
if [ ${#lib_r[@]} -gt 0 ]; then
  "$JAVA" "$BASEDIR/src/build/LibraryR.java" "$OUT/r-symbols/R.txt" "$GEN" "${lib_r[@]}"
fi

# 6. Robolectric's build-system properties (binary resources mode)
cat > "$TESTCLASSES/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MERGED
android_resource_apk=$(cd "$(dirname "$APK")" && pwd)/$(basename "$APK")
android_custom_package=$app_pkg
EOF

echo "aar-link: ${#AARS[@]} AARs, $(( ${#res_args[@]} / 2 )) with res/ linked, R mode $R_MODE"
