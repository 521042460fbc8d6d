#!/bin/bash
# Makes, once, what points the app's server names at the stand-in file server on this machine:
# target/certs/server.p12 (its TLS key for releases.example and updates.example), trust.jks (a
# trust store holding that certificate) and hosts (the names' address for -Djdk.net.hosts.file).
set -euo pipefail
d="$(cd "$(dirname "$0")/.." && pwd)/target/certs"
mkdir -p "$d"
[ -s "$d/server.p12" ] && [ -s "$d/trust.jks" ] && [ -s "$d/hosts" ] && exit 0
rm -f "$d/server.p12" "$d/trust.jks" "$d/server.crt"
keytool -genkeypair -keystore "$d/server.p12" -storetype PKCS12 -storepass changeit -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=releases.example \
  -ext SAN=dns:releases.example,dns:updates.example 2>/dev/null
keytool -exportcert -keystore "$d/server.p12" -storepass changeit -alias server -file "$d/server.crt" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$d/trust.jks" -storetype JKS -storepass changeit -alias server \
  -file "$d/server.crt" >/dev/null 2>&1
printf '127.0.0.1 releases.example\n127.0.0.1 updates.example\n' > "$d/hosts"
