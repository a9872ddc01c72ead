#!/usr/bin/env bash
# Shared part of the printing stand-ins in this folder (outside programs the Launcher's dialogs start):
#   print-command.sh <program name> [args...]
# prints the command line the program was given and the folder it runs in.
name=$1; shift
printf '%s stand-in started in %s with:' "$name" "$(pwd)"
printf ' %q' "$@"
printf '\n'
