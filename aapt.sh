#!/usr/bin/env bash
# Build step that Maven runs in generate-sources: unpacks the aars (support library, Facebook's
# SDK; Robolectric's own for the tests) onto the class paths, and makes R and the resource apk
# (target/resources.ap_, which Robolectric loads) with aapt from the app's resources and theirs.
set -e
target=$1
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/tmp" "$target/generated-sources/r"
res=()
pkgs=()
for kind in main test; do
    out=classes
    [ $kind = test ] && out=test-classes
    for aar in "$target"/aars/$kind/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/$(basename "$aar" .aar)"
        rm -rf "$dir"
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$target/$out" && jar xf "$jar")
        done
        if [ $kind = main ] && [ -d "$dir/res" ]; then
            res+=(-S "$dir/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The app's own Manifest.java already holds the permission that aapt writes there.
find "$target/generated-sources/r" -name Manifest.java -delete
