#!/usr/bin/env bash
# Starts the Administration Console (Eclipse RCP) in the shared Equinox runtime, after the build.
# Arguments after the script name go to the console (e.g. -simulation on, -rtiworkspace DIR).
root="$(cd "$(dirname "$0")/.." && pwd)"
cd "$root"
exec scripts/equinox.sh -p com.lornevex.tools.console.product com.lornevex.tools.console.application 007_console -- "$@"
