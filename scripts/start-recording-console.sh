#!/usr/bin/env bash
# Starts the Recording Console (Equinox application, plain SWT shell) in the shared Equinox runtime, after the build.
# Arguments are passed on: --recordingFile F, --launcher.openFile F or a bare path.
# The environment variables the console reads get defaults under RC_HOME (default ~/rti_workspace/recording_console).
root="$(cd "$(dirname "$0")/.." && pwd)"
RC_HOME=${RC_HOME:-$HOME/rti_workspace/recording_console}
export USER_WORKSPACE=${USER_WORKSPACE:-$RC_HOME/workspace}
export DATA_DIR=${DATA_DIR:-$USER_WORKSPACE}
export CONFIG_FILES=${CONFIG_FILES:-$root/021_application/config}
export BIN_DIR=${BIN_DIR:-$root/stubs/bin}
export DOC_DIR=${DOC_DIR:-$RC_HOME/doc}
export EXAMPLES_DIR=${EXAMPLES_DIR:-$RC_HOME/examples}
mkdir -p "$USER_WORKSPACE" "$BIN_DIR" "$DOC_DIR" "$EXAMPLES_DIR"
cd "$root"
exec scripts/equinox.sh com.lornevex.tools.ddr.application 021_application -- "$@"
