#!/usr/bin/env bash
# Starts a program of the DDS Spy / DDS Ping stand-in in stubs/ddsutilities (used by rtiddsspy and rtiddsping):
#   ddsutilities.sh DdsSpy|DdsPing [args...]
# Build it first: mvn -q -pl stubs/ddsutilities -am install
module="$(cd "$(dirname "$0")/.." && pwd)/ddsutilities"
if [ ! -f "$module/target/runtime.classpath" ]; then
  echo "DDS Spy/Ping stand-in is not built: run mvn -q -pl stubs/ddsutilities -am install" >&2
  exit 1
fi
if [ -z "${JAVA_HOME:-}" ]; then JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* 2>/dev/null | head -1); fi
main=$1; shift
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$module/target/classes:$(cat "$module/target/runtime.classpath")" \
  "com.lornevex.stubs.ddsutilities.$main" "$@"
