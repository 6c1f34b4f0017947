#!/usr/bin/env bash
# Plays the sample disc as a Blu-ray player would: lays out a fresh copy of stubs/disc with the built
# 88888.jar in a temporary folder, starts the BD-Live server stand-in on a free port of this machine
# with the archives in stubs/updates, and runs the player stand-in, standin.DiscPlayer, on
# BootstrapXlet.
# Needs a display: xvfb-run -a -s "-screen 0 1920x1080x24" stubs/play.sh
# Environment (default):
#   XLET_ARGS      the Xlet's args, start title then update title ("1 2"; empty for none)
#   PROFILE2       bluray.profile.2, YES for a profile 2 player (YES)
#   STORAGE_LEVEL  bluray.localstorage.level (1)
#   BU_SIZE        total bytes of the binding unit data area (100000000)
#   LANGUAGE       the value of the language register that boot.properties names (1)
#   BU_USED        bytes already taken in the binding unit folder (0)
#   VERSION        the BD-Live server's update version; the disc's update.properties has 1 (2)
#   LOGGING        replaces boot.properties' logging when set (DEBUG, INFO, ERROR, OFF)
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
[ -f "$top/target/88888.jar" ] || (cd "$top" && mvn -B -q -DskipTests package)
disc=$(mktemp -d)
cp -r "$top/stubs/disc/." "$disc/"
cp "$top/target/88888.jar" "$disc/BDMV/JAR/88888.jar"
mkdir "$disc/BUDA"
[ "${BU_USED:-0}" = 0 ] || head -c "$BU_USED" /dev/zero > "$disc/BUDA/used.bin"
java -cp "$top/target/classes" standin.BDLiveServer 0 "${VERSION-2}" "$top"/stubs/updates/*.zip > "$disc/server.log" &
server=$!
trap 'kill $server; rm -rf "$disc"' EXIT
port=""
while [ -z "$port" ] && sleep 0.2; do
    port=$(sed -n 's/^BD-Live server on port //p' "$disc/server.log")
done
sed -i "s/@HOST@/localhost:$port/" "$disc/bluray.BootstrapXlet.perm"
[ -z "${LOGGING:-}" ] || echo "logging=$LOGGING" >> "$disc/BDMV/JAR/88888/boot.properties"
gpr=$(sed -n 's/^languageGPR=//p' "$disc/BDMV/JAR/88888/boot.properties")
status=0
(cd "$disc" && java -cp "$disc/BDMV/JAR/88888.jar:$top/target/classes" \
    -Dbluray.vfs.root="$disc" -Dbluray.bindingunit.root="$disc/BUDA" \
    -Dbluray.profile.2="${PROFILE2-YES}" -Dbluray.localstorage.level="${STORAGE_LEVEL-1}" \
    -Dstandin.bindingunit.size="${BU_SIZE-100000000}" -Dstandin.gpr."${gpr:-1500}"="${LANGUAGE-1}" \
    standin.DiscPlayer BootstrapXlet ${XLET_ARGS-1 2}) || status=$?
echo "BD-Live server:"
cat "$disc/server.log"
echo "binding unit folder:"
(cd "$disc/BUDA" && find . -type f | sort)
exit $status
