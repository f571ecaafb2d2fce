#!/usr/bin/env bash
# Puts the AARs that only the npm registry serves into $1/aars, beside those Maven copied there:
# React Native 0.63.4 ships its AAR inside its npm package (android/, a local Maven repository).
set -euo pipefail
target=$1
aar=com.facebook.react.react-native-0.63.4.aar
[ -f "$target/aars/$aar" ] && exit 0
tmp=$target/npm-tmp
rm -rf "$tmp" && mkdir -p "$tmp" "$target/aars"
(cd "$tmp" && npm pack --silent --prefer-offline react-native@0.63.4 >/dev/null)
tar xzf "$tmp/react-native-0.63.4.tgz" -C "$tmp" package/android/com/facebook/react/react-native/0.63.4/react-native-0.63.4.aar
mv "$tmp/package/android/com/facebook/react/react-native/0.63.4/react-native-0.63.4.aar" "$target/aars/$aar"
rm -rf "$tmp"
