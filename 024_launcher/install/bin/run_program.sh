#!/bin/sh
# Starts one of this project's programs for the Launcher's tool buttons.
#   run_program.sh <module> <main class> [args...]   runs the main class of a built module
#                                                     (with its built class path, as scripts/sar.sh does)
#   run_program.sh --script <name> [args...]          runs the project's start script scripts/start-<name>.sh
#   run_program.sh --stub <name> [args...]            runs the stand-in stubs/bin/<name> of an outside program
# The project root is three levels above this folder (024_launcher/install/bin), or LAUNCHER_PROJECT_ROOT.
ROOT=${LAUNCHER_PROJECT_ROOT:-$(cd "$(dirname "$0")/../../.." && pwd)}
if [ -z "$JAVA_HOME" ]; then
  JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-25-jdk-* 2>/dev/null | head -1); export JAVA_HOME
fi
if [ "$1" = "--script" ]; then
  script="$ROOT/scripts/start-$2.sh"; shift 2
  if [ ! -x "$script" ]; then echo "No start script $script" >&2; exit 1; fi
  exec "$script" "$@"
fi
if [ "$1" = "--stub" ]; then
  stub="$ROOT/stubs/bin/$2"; shift 2
  exec "$stub" "$@"
fi
module=$1; main=$2; shift 2
cp=$("$ROOT/scripts/classpath.sh" "$module") || exit 1
exec "$JAVA_HOME/bin/java" -cp "$cp" "$main" "$@"
