#!/usr/bin/env bash
# Starts the backend stand-in on 127.0.0.1 (port: first argument, default 18900). Ctrl-C stops it.
set -e
cd "$(dirname "$0")/../.."
OUT=target/stubserver
if [ ! -f "$OUT/gson.jar" ]; then
  mvn -q -B dependency:copy -Dartifact=com.google.code.gson:gson:2.8.9 -DoutputDirectory="$OUT" -Dmdep.stripVersion=true
fi
rm -rf "$OUT/classes" && mkdir -p "$OUT/classes"
javac -encoding UTF-8 -nowarn -d "$OUT/classes" -cp "$OUT/gson.jar" stubs/server/java/stubserver/*.java
exec java -cp "$OUT/classes:$OUT/gson.jar" -Dstubserver.data=stubs/server/data stubserver.Server "$@"
