#!/usr/bin/env bash
# Unpacks the AAR dependencies (copied to target/aar) into target/classes and runs aapt:
# com.drarador.R plus the R classes of the libraries, and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target; gen=$out/generated-sources/r
mkdir -p "$out/classes" "$gen"
res=(-S src/main/res); pkgs=()
for aar in "$out"/aar/*.aar; do
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]:-}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
