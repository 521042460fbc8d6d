#!/bin/bash
# Starts the app on the device stand-in (stubs/device/stubs/device/Device.java) with the feed and
# update server stand-in (stubs/device/stubs/server/FileServer.java) in the same JVM: builds first
# when sources changed, then reads device commands from standard input (`help` lists them).
# --update: the update server offers the newer version (stubs/data/version-new.json).
set -euo pipefail
cd "$(dirname "$0")/.."
cp=target/device.classpath
if [ ! -f "$cp" ] || [ -n "$(find src stubs pom.xml -newer "$cp" -print -quit)" ]; then
  mvn -q test-compile </dev/null >&2
  mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile="$cp" </dev/null >&2
  touch "$cp"
fi
bash scripts/certs.sh </dev/null
flags=(-Drobolectric.usePreinstrumentedJars=false -Djdk.net.hosts.file=target/certs/hosts
       -Djavax.net.ssl.trustStore=target/certs/trust.jks)
[ "${1:-}" = --update ] && flags+=(-Dstubs.server.update=true)
exec java "${flags[@]}" -cp "target/test-classes:target/classes:$(cat "$cp")" stubs.device.Device
