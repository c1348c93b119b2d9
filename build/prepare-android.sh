#!/bin/bash
# Called by Maven (exec-maven-plugin, generate-sources) from the project root, after
# maven-dependency-plugin wrote the resolved AARs to target/aar-main.txt and target/aar-test.txt.
# Unpacks each AAR; puts its classes.jar and libs/*.jar into target/classes (test-only AARs into
# target/test-classes); runs one aapt over the app's and the libraries' res: R sources go to
# target/generated-sources/r, the resource package to target/a3bcrest.ap_ (read by Robolectric).
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r

aars() { tr ':' '\n' < "$1" | grep -v '^$' || true; }

# .../<group last part>/<artifact>/<version>/<artifact>-<version>.aar -> target/aar/<group part>-<file>
# (two AARs are both called runtime-1.1.1.aar).
unpack() {
  local d=$T/aar/$(basename "$(dirname "$(dirname "$(dirname "$1")")")")-$(basename "$1" .aar)
  if [ ! -d "$d" ] || [ "$1" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  fi
  echo "$d"
}

classes() { # $1 unpacked AAR, $2 class folder
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$2"; fi
  done
}

res=() pkgs=()
main=$(aars $T/aar-main.txt)
for a in $main; do
  d=$(unpack "$a")
  classes "$d" $T/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [[ " ${pkgs[*]} " == *" $p "* ]] || pkgs+=("$p")
  fi
done
for a in $(aars $T/aar-test.txt); do
  grep -qxF "$a" <<< "$main" && continue
  classes "$(unpack "$a")" $T/test-classes
done

app=()
[ -d src/main/res ] && app=(-S src/main/res)
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${app[@]}" "${res[@]}" \
  "${extra[@]}" -I $FW -J $T/generated-sources/r -F $T/a3bcrest.ap_
